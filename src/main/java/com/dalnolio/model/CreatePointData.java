/*
 * Lazily parses a file of 8-byte point records into DigitalNotePoint objects: getPointArrayList
 * parses on its first call and then returns the cached list, and updateFilePath clears that cache.
 * A null list means the file was unreadable or malformed.
 */
package com.dalnolio.model;

import com.dalnolio.digitalNote.IntegerCompute;

import digitalNoteUtils.ULog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CreatePointData {
	private ArrayList pointArray;
	private  final int pointDataLength = 8;
	private boolean isDataCreate = false;
	private String filePath = null;
	

	public CreatePointData(String mDatapath) {
		filePath = mDatapath;
		pointArray = new ArrayList();
	}
	
	private void createPoint(){
		// Set before parsing, so a failed parse also sticks, and later calls return null until
		// updateFilePath is called.
		isDataCreate = true;
		
		byte[] packageData = readFile(filePath);
		// An empty file passes this check and gives an empty list, while a 20-byte file fails it
		// because 20 % 8 is 4.
		if(packageData!=null&&packageData.length%pointDataLength==0){		
		  }else{
			  pointArray = null;
			return;
		}
		for(int p=0;p < packageData.length/pointDataLength;p++){
			    // Each record must begin with the marker bytes 0xff 0xff, and one bad record
			    // discards every point, including those already added.
			    if((packageData[p*pointDataLength] != (byte)0xff) || (packageData[p*pointDataLength+1] != (byte)0xff)){ //checking 
			    	pointArray = null;
			    	return;
			    	}
			    // Within a record, x sits at offset 2, y at 4 and pressure at 6, so for record 3 x
			    // is read from byte 26.
			    int x = new IntegerCompute(packageData).getIntValue(IntegerCompute.FORMAT_UINT16, p*pointDataLength+2);
				int y = new IntegerCompute(packageData).getIntValue(IntegerCompute.FORMAT_UINT16, p*pointDataLength+4);
				int pressure = new IntegerCompute(packageData).getIntValue(IntegerCompute.FORMAT_UINT16, p*pointDataLength+6);	
				DigitalNotePoint point = new DigitalNotePoint(x,y,pressure);
				pointArray.add(point);
			
		}

	}
	
	private byte[] readFile(String filePath) {
		byte[] data = null;
		FileInputStream fi = null;
		try {
			File file = new File(filePath); // Open the file
			fi = new FileInputStream(file);
			
			data = new byte[fi.available()]; // Create a buffer that matches the file size
			fi.read(data); // Read data
			fi.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
		
		if(data==null)
			return null;
		else {
			return data;
		}

	}
	
	public ArrayList getPointArrayList()
	{
		if(isDataCreate){
			return pointArray;
		}else
		{
			ULog.i(this,"startTime = "+System.currentTimeMillis());
			createPoint();
			ULog.i(this,"endTime = "+System.currentTimeMillis());
			return pointArray;
		}
	}

	
	public void updateFilePath(String filePath){
		this.filePath = filePath;
		pointArray = new ArrayList();
		isDataCreate = false;
	}
	
	
}

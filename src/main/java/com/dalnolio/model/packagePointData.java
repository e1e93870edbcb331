/*
 * Writes points to a stream on a thread the constructor starts at once, encoding each as an 8-byte
 * record: marker bytes 0xff 0xff, then x, y and pressure.
 */
package com.dalnolio.model;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class packagePointData implements Runnable{

	private Thread threadTransfer = null;
	private ArrayList pointArray = new ArrayList();
	private FileOutputStream fileOut;

	public packagePointData(ArrayList pointArray,FileOutputStream fileOut){ 
		threadTransfer = new Thread(this);
		// The list is copied before the thread starts, so later adds or removes by the caller do
		// not change what is written.
		for(Object object:pointArray){
			this.pointArray.add(object);
		}
		this.fileOut = fileOut;
		threadTransfer.start();
		
	}
	private byte[] packagePoint(DigitalNotePoint point){
		byte[] packageData = new byte[8];
		int x = point.getX();
		int y = point.getY();
		int pressure = point.getP();
		
		packageData[0] = (byte) 0xff;
		packageData[1] = (byte) 0xff;
		// Low byte first, keeping 16 bits: x = 300 (0x012C) gives 0x2C then 0x01.
		packageData[2] = (byte) (x &0xff);
		packageData[3] = (byte) (x >>8 &0xff);
		packageData[4] = (byte) (y &0xff);
		packageData[5] = (byte) (y >>8 &0xff);
		packageData[6] = (byte) (pressure &0xff);
		packageData[7] = (byte) (pressure >>8 &0xff);
		
		return packageData;		
	}
	
	public void run(){
		
		for(Object object:pointArray){
			DigitalNotePoint point = (DigitalNotePoint) object;	
			try {
				// A failed write is only printed, and the loop goes on with the next point.
				fileOut.write(packagePoint(point));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		
		
	}
	
}

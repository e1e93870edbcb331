/*
 * Calls hidden BluetoothDevice bonding methods by name, through reflection on a class the caller
 * supplies. bondDevice, unpairDevice, cancelPairingRequest and cancelBonding each look up a public
 * no-argument method with getMethod, invoke it on the device and unbox its Boolean result.
 * Reflection exceptions from these four reach the caller. setDevicePin instead uses
 * getDeclaredMethod and turns any exception into false.
 */
package com.dalnolio.ble;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A helper class to encapsulate reflection on hidden BluetoothDevice methods
 * used for bonding and pairing
 */
public class BluetoothReflectionHelper {
	
	 /**
	  * Iterates over the public methods and fields of the class
	  * @param cls the class to inspect
	  */
	 public static void inspectMembers(Class cls) {
		 // Exceptions from the reflection lookups are printed and swallowed rather than thrown.
		 try {
			 
			 Method [] methodList = cls.getMethods();
			 for (int i = 0; i < methodList.length; ++i) {
			 }
			 Field[] fields = cls.getFields();
			 for (int i = 0; i < fields.length; ++i) {
			 }
			 
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
	 }
     
    public static boolean bondDevice(Class btClass, BluetoothDevice thisDevice) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
       
    	Method pairMethod = btClass.getMethod("createBond");
    	Boolean returnValue = (Boolean) pairMethod.invoke(thisDevice);
    	return returnValue.booleanValue();
    }
    
    /**
     * getDeclaredMethod finds setPin only if btClass itself declares it, not a superclass, and the
     * PIN string becomes bytes in the platform default charset. The method returns true whenever
     * the invocation does not throw, whatever Boolean setPin gave; that Boolean is only logged.
     */
    public static boolean setDevicePin(Class btClass, BluetoothDevice thisDevice, String pin) {
    	 try {
    		 Method setPin = btClass.getDeclaredMethod("setPin", new Class[] {byte[].class});
    		 boolean success = (Boolean) setPin.invoke(thisDevice, new Object[] {pin.getBytes()});
    		 Log.e("returnValue",""+ success);
    	 	} 
    	 catch (Exception e) {
    		 e.printStackTrace();
    		 return false;
    	 }
          return true;     
   }
    
    
     
    public static boolean unpairDevice(Class btClass, BluetoothDevice thisDevice) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
          
    	Method unPairMethod = btClass.getMethod("removeBond");
    	// A null result from the invoked method would make unboxing throw NullPointerException to
    	// the caller.
    	Boolean unPairing = (Boolean) unPairMethod.invoke(thisDevice);
        return unPairing.booleanValue();
    }
    
    public static boolean cancelPairingRequest(Class btClass, BluetoothDevice thisDevice) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

    	Method cancelPairingMethod = btClass.getMethod("cancelPairingUserInput");
    	Boolean returnValue = (Boolean) cancelPairingMethod.invoke(thisDevice);
    	System.out.println("cancel pair user input--->" + returnValue);
    	return returnValue.booleanValue();
    }
    
    public static boolean cancelBonding(Class btClass, BluetoothDevice thisDevice) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    	
    	Method cancelBondMethod = btClass.getMethod("cancelBondProcess");
    	Boolean returnValue = (Boolean) cancelBondMethod.invoke(thisDevice);
    	return returnValue.booleanValue();
    }
  
}

/*
 * Relays background, city and deletion events to one registered DataInterface held in a static
 * field. Each call is silently dropped while no listener is set.
 */
package com.velnolix.app.verynice.dataInterface;

public class DataUtil {

    /**
     * Holds a single listener: each setDataInterface call replaces the previous one, and passing
     * null turns forwarding off.
     */
    private static DataInterface dataInterface;


    public static void setDataInterface(DataInterface dataInterface){
        DataUtil.dataInterface = dataInterface;
    }

    public static void setCid(String cityId){
        if(dataInterface!=null)
            dataInterface.setCid(cityId);
    }

    public static void deleteId(int position){
        if(dataInterface!=null)
            dataInterface.deleteID(position);
    }

    public static void changeBack(String url){
        if(dataInterface!=null)
            dataInterface.changeBack(url);
    }



}

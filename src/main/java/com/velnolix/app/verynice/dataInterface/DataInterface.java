/*
 * Callbacks that DataUtil forwards background, city and deletion events to.
 */
package com.velnolix.app.verynice.dataInterface;

public interface DataInterface {

    //背景变化
    public void changeBack(String url);
    //定位城市变化
    public void setCid(String cityId);

    public void deleteID(int position);

}

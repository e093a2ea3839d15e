package com.velnolix.app.verynice.bean;

import java.util.ArrayList;
import java.util.List;

// The cities the user keeps (SpUtils bean "cityBean").
public class CityBeanList {
    private List<CityBean> cityBeans = new ArrayList<>();

    public List<CityBean> getCityBeans() {
        return cityBeans;
    }
}

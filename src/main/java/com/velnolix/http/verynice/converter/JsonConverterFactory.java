package com.velnolix.http.verynice.converter;

import retrofit2.Converter;
import retrofit2.converter.scalars.ScalarsConverterFactory;

// Every ApiService call is a Call<String>: the body is handed over as it came.
public class JsonConverterFactory {
    public static Converter.Factory create() {
        return ScalarsConverterFactory.create();
    }
}

package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The weather answer: f.c the city (c3 its name), f.f the forecast (f0 the publish time
 * "yyyyMMddHHmm", f1 one map a day: fa/fb weather day/night, fc/fd temperature, fe/ff wind
 * direction, fg/fh wind power), i.i the life indexes (i1 the code, i4 the advice).
 */
public class WeatherInfo implements Serializable {
    public Forecast f;
    public Indexes i;

    public static class Forecast implements Serializable {
        public City c;
        public Days f;
    }

    public static class City implements Serializable {
        public String c3;
    }

    public static class Days implements Serializable {
        public String f0;
        public List<Map<String, String>> f1;
    }

    public static class Indexes implements Serializable {
        public List<Map<String, String>> i;
    }
}

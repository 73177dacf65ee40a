/*
 * Describes a city with IDs, a display name, a sort key and latitude and longitude held as
 * strings.
 */
package com.ralvano.etc2mobile.data.entity;

public class CityModel {
	public String cityId;
	public String areaId;
	/**
	 * CityName and NameSort start with capitals and have getters and setters, while the other
	 * fields are public and read directly.
	 */
	public String CityName;
	public String NameSort;
	public String latitude;
	public String longitude;

	/**
	 * Takes name and sort key first, then the IDs and coordinates, which is a different order from
	 * the field declarations.
	 */
	public CityModel(String cityName, String nameSort, String cityId,
			String areaId, String latitude, String longitude) {
		CityName = cityName;
		NameSort = nameSort;
		this.cityId = cityId;
		this.areaId = areaId;
		this.latitude = latitude;
		this.longitude = longitude;
	}
	public CityModel() {
	}
	@Override
	public String toString() {
		return "CityModel{" +
				"CityName='" + CityName + '\'' +
				", NameSort='" + NameSort + '\'' +
				", cityId='" + cityId + '\'' +
				", areaId='" + areaId + '\'' +
				", latitude='" + latitude + '\'' +
				", longitude='" + longitude + '\'' +
				'}';
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getNameSort() {
		return NameSort;
	}

	public void setNameSort(String nameSort) {
		NameSort = nameSort;
	}

}

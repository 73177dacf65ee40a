package com.ralvano.etc2mobile.data.entity;

/**
 * What TravelServiceHelper hands its listeners: weather and restrictions, or the traffic status.
 */
public interface TravelServiceData {
}

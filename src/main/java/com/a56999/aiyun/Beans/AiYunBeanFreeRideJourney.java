package com.a56999.aiyun.Beans;

/**
 * The driver's free-ride journey inside the driver settings (freeRideInfo). Nothing in the app
 * reads its fields yet.
 */
public class AiYunBeanFreeRideJourney {
}

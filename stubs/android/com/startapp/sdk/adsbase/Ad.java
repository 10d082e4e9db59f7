// Stand-in for the StartApp SDK's Ad: the ad handed to an AdEventListener; nothing leaves the machine.
package com.startapp.sdk.adsbase;

public class Ad {
}

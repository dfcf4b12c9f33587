package com.ld.ble_wifi_util.bean;

public class BleScanItem  {
}

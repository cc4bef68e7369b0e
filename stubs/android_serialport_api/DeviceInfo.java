/*
 * Stand-in for the writing board's serial-port device info (android_serialport_api, not served):
 * its name, path and board size, width b and height c as the board's library names them.
 */
package android_serialport_api;

public class DeviceInfo {
    public String name;
    public String path;
    public int b;
    public int c;

    public DeviceInfo(String name, String path, int width, int height) {
        this.name = name;
        this.path = path;
        this.b = width;
        this.c = height;
    }
}

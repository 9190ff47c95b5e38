/*
 * Immutable record of one downloadable file: name, image, date, count and download URL, all
 * strings fixed by the constructor and read only through the getters.
 */
package com.sellelia.com.dandan.Utils;

public class FileDown {

    private final String Filename;
    private final String Fileimage;
    private final String Filedate;
    private final String Filecount;
    private final String Downurl;

    public String getFilename() {
        return Filename;
    }

    public String getFilecount() {
        return Filecount;
    }

    public String getFiledate() {
        return Filedate;
    }

    public String getDownurl() {
        return Downurl;
    }

    public String getFileimage() {
        return Fileimage;
    }

    /**
     * Arguments map in order to name, image, date, count and URL. The getters above are declared
     * in a different order, so match them by name, not position.
     */
    public FileDown(String filename, String fileimage, String filedate, String filecount, String downurl) {
        Filename = filename;
        Fileimage = fileimage;
        Filedate = filedate;
        Filecount = filecount;
        Downurl = downurl;

    }






}

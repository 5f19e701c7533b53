package com.daasuu.mp4compose;

/** Plain stand-in for Mp4Composer's VideoFormatMimeType (not served); only the value the code uses. */
public enum VideoFormatMimeType {
    /**
     * Only AVC here; Mp4Composer's enum also lists other formats, such as HEVC.
     */
    AVC
}

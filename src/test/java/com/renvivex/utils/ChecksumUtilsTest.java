package com.renvivex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/** A file's checksum, as the upload and update checks compare it; a missing file has none. */
public class ChecksumUtilsTest {

    @Test
    public void fileMd5MatchesItsContent() throws Exception {
        File file = File.createTempFile("checksum", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "abc".getBytes());
        assertEquals("900150983cd24fb0d6963f7d28e17f72", ChecksumUtils.getFileMD5(file).toLowerCase());
        assertNull(ChecksumUtils.getFileMD5(new File(file.getPath() + ".missing")));
    }
}

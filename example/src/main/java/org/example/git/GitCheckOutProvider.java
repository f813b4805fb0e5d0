package org.example.git;

import java.io.File;
import java.net.URL;

import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.vcs.generic.CheckOutProvider;

/**
 * Checks out a file of a git work tree: git needs no lock, so the file is only made writable.
 * Files outside any work tree are left alone.
 */
public class GitCheckOutProvider implements CheckOutProvider
{
    public boolean checkOut(URL url)
    {
        if (Git.getWorkTree(url) == null)
        {
            return false;
        }
        return new File(URLFileSystem.getPlatformPathName(url)).setWritable(true);
    }
}

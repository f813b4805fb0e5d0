package org.example.git;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.ide.net.URLFileSystem;

/**
 * Runs the <code>git</code> command for the example profile.
 */
public final class Git
{
    private Git()
    {
    }

    /**
     * Runs git with the given arguments in a directory and returns what it printed; a failing
     * command throws an IOException with its error output.
     */
    public static String run(File dir, String... args) throws IOException
    {
        List command = new ArrayList();
        command.add("git");
        command.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
        String out = read(p.getInputStream());
        try
        {
            if (p.waitFor() != 0)
            {
                throw new IOException("git " + args[0] + ": " + out.trim());
            }
        }
        catch (InterruptedException e)
        {
            throw new IOException(e);
        }
        return out;
    }

    /**
     * The top directory of the work tree holding the file, or null when it lies in none.
     */
    public static File getWorkTree(URL url)
    {
        File f = new File(URLFileSystem.getPlatformPathName(url));
        File dir = f.isDirectory() ? f : f.getParentFile();
        while (dir != null && !dir.isDirectory())
        {
            dir = dir.getParentFile();
        }
        if (dir == null)
        {
            return null;
        }
        try
        {
            return new File(run(dir, "rev-parse", "--show-toplevel").trim());
        }
        catch (IOException e)
        {
            return null;
        }
    }

    /**
     * The path of the file relative to the work tree, with '/' separators.
     */
    public static String relativePath(File workTree, URL url)
    {
        String path = new File(URLFileSystem.getPlatformPathName(url)).getAbsolutePath();
        String root = workTree.getAbsolutePath();
        return path.length() > root.length() ? path.substring(root.length() + 1).replace(File.separatorChar, '/') : ".";
    }

    private static String read(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString("UTF-8");
    }
}

package org.example.git;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.vcs.generic.CommandState;
import oracle.jdeveloper.vcs.util.VCSModelUtils;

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
     * Runs git with the given leading arguments and the operands' paths, in their work tree, and
     * reports the operands as processed.
     */
    public static void run(CommandState commandState, String[] args) throws Exception
    {
        URL[] urls = VCSModelUtils.convertNodesToURLs(commandState.getLocatables());
        File tree = getWorkTree(urls[0]);
        String[] command = new String[args.length + urls.length];
        System.arraycopy(args, 0, command, 0, args.length);
        for (int i = 0; i < urls.length; i++)
        {
            command[args.length + i] = relativePath(tree, urls[i]);
        }
        run(tree, command);
        commandState.getInvokableState().setProcessed(true);
    }

    /**
     * The top directory of the work tree holding the file, or null when it lies in none.
     */
    public static File getWorkTree(URL url)
    {
        return getWorkTrees(new URL[] {url})[0];
    }

    /**
     * The work trees of the files (null where a file lies in none), asking git once per directory.
     */
    public static File[] getWorkTrees(URL[] urls)
    {
        File[] trees = new File[urls.length];
        Map treesByDir = new HashMap();
        for (int i = 0; i < urls.length; i++)
        {
            File dir = getDirectory(urls[i]);
            if (!treesByDir.containsKey(dir))
            {
                treesByDir.put(dir, findWorkTree(dir));
            }
            trees[i] = (File)treesByDir.get(dir);
        }
        return trees;
    }

    /**
     * The nearest existing directory of the file: itself, if it is one.
     */
    private static File getDirectory(URL url)
    {
        File f = new File(URLFileSystem.getPlatformPathName(url));
        File dir = f.isDirectory() ? f : f.getParentFile();
        while (dir != null && !dir.isDirectory())
        {
            dir = dir.getParentFile();
        }
        return dir;
    }

    private static File findWorkTree(File dir)
    {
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

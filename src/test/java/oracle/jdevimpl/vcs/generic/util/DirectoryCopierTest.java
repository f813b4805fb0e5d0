/*
 * Before each test, builds a source tree holding a.txt, sub/deep/b.txt and sub/c.log, plus an
 * empty destination. It then drives DirectoryCopier with a source URL, a destination URL, a URL
 * predicate (or null) and a cancel check. The tests cover filtered copying to relative paths,
 * cancelling at two points, and the constructor's refusal of bad directory pairs.
 */
package oracle.jdevimpl.vcs.generic.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import oracle.jdevimpl.vcs.TestIde;
import oracle.jdeveloper.vcs.spi.VCSCancelException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J15: a profile's author copies a directory tree with DirectoryCopier. */
class DirectoryCopierTest
{
  private File _src;
  private File _dst;

  @BeforeEach
  void setUp() throws Exception
  {
    _src = Files.createTempDirectory("src").toFile();
    _dst = Files.createTempDirectory("dst").toFile();
    new File(_src, "sub/deep").mkdirs();
    TestIde.write(_src, "a.txt", "a");
    TestIde.write(_src, "sub/deep/b.txt", "b");
    TestIde.write(_src, "sub/c.log", "c");
  }

  @Test
  void copiesAcceptedFilesToTheirRelativePaths() throws Exception
  {
    // The predicate rejects paths ending in ".log", so c.log is skipped while b.txt keeps its
    // nested relative path; the cancel check always answers false.
    new DirectoryCopier(dir(_src), dir(_dst), url -> !url.getPath().endsWith(".log"), () -> false)
      .performCopy();
    assertEquals("a", Files.readString(new File(_dst, "a.txt").toPath()));
    assertEquals("b", Files.readString(new File(_dst, "sub/deep/b.txt").toPath()));
    assertFalse(new File(_dst, "sub/c.log").exists());
  }

  /** Cancelled while listing: nothing copied; cancelled after the first copy: the rest is not. */
  @Test
  void cancelledRunThrows() throws Exception
  {
    // The cancel check is true from the start, so performCopy throws before writing anything and
    // the destination stays empty.
    assertThrows(VCSCancelException.class,
                 () -> new DirectoryCopier(dir(_src), dir(_dst), null, () -> true).performCopy());
    assertEquals(0, _dst.list().length);
    File first = new File(_dst, "a.txt");
    // The cancel check turns true once a.txt exists in the destination, so the copier stops after
    // that first copy and never creates sub.
    assertThrows(VCSCancelException.class,
                 () -> new DirectoryCopier(dir(_src), dir(_dst), null, first::exists).performCopy());
    assertTrue(first.exists());
    assertFalse(new File(_dst, "sub").exists());
  }

  @Test
  void refusesMissingUnreadableOrReadOnlyDirectories() throws Exception
  {
    File missing = new File(_src, "missing");
    File locked = Files.createTempDirectory("locked").toFile();
    locked.setReadable(false, false);
    _dst.setWritable(false, false);
    try
    {
      // Five refused pairs: a missing source, an unreadable source, a plain file as source, a
      // missing destination and a read-only destination.
      URL[][] refused = { { dir(missing), dir(_src) }, { dir(locked), dir(_src) },
                          { TestIde.url(_src, "a.txt"), dir(_src) }, { dir(_src), dir(missing) },
                          { dir(_src), dir(_dst) } };
      for (URL[] pair : refused)
      {
        // The constructor itself must throw, before performCopy is ever called; the pair is the
        // failure message.
        assertThrows(IllegalArgumentException.class,
                     () -> new DirectoryCopier(pair[0], pair[1], null, () -> false), pair[0] + " -> " + pair[1]);
      }
    }
    finally
    {
      // Permissions are restored in finally so the temporary directories can still be read and
      // written even when an assertion fails.
      locked.setReadable(true, false);
      _dst.setWritable(true, false);
    }
  }

  /**
   * For an existing directory, File.toURI already ends in '/'; for a missing one it does not, so
   * '/' is appended to keep it a directory URL.
   */
  private static URL dir(File f) throws Exception
  {
    return new URL(f.toURI().toURL() + (f.exists() ? "" : "/"));
  }
}

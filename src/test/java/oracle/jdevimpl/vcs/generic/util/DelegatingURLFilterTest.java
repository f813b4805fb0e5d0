/*
 * Boots the IDE over a temporary work directory with a manifest that declares url-filters in the
 * profile "test.urlfilters". Each named filter is then run over five URLs, and the accept results,
 * one letter per URL, are compared with an expected string. A handler on the DelegatingURLFilter
 * logger records everything logged during these checks, and exactly one SEVERE record naming
 * NO_SUCH_TYPE must appear.
 */
package oracle.jdevimpl.vcs.generic.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import oracle.ide.net.URLFilter;
import oracle.jdeveloper.vcs.generic.VCSProfile;
import oracle.jdeveloper.vcs.generic.VCSProfiles;
import oracle.jdevimpl.vcs.TestIde;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J18: url-filters declared in a profile, each type (any case) or a protocol. */
class DelegatingURLFilterTest
{
  @AfterEach
  void shutdown() throws Exception
  {
    TestIde.shutdown();
  }

  @Test
  void declaredFiltersAcceptByTheirTypeOrProtocol() throws Exception
  {
    File work = Files.createTempDirectory("work").toFile();
    TestIde.write(work, "a.txt", "a");
    new File(work, "sub").mkdir();
    TestIde.boot(work, TestIde.newSystemDir(), "META-INF/urlfilter-test-extension.xml");
    VCSProfile profile = VCSProfiles.getInstance().getProfile("test.urlfilters");
    List<LogRecord> log = new ArrayList<>();
    // The handler is attached after boot, so only records from the filter lookups and accept calls
    // below are counted.
    Logger.getLogger(DelegatingURLFilter.class.getName()).addHandler(new Handler()
    {
      public void publish(LogRecord r)
      {
        log.add(r);
      }

      public void flush()
      {
      }

      public void close()
      {
      }
    });
    // a file, a directory written without and with '/', an http and a jar URL; HTTP_PROTOCOL also
    // names the protocol jar: the type wins
    URL[] urls = { TestIde.url(work, "a.txt"), new URL("file:" + work + "/sub"), new URL("file:" + work + "/none/"),
                   new URL("http://example.org/a.txt"), new URL("jar:file:/lib.jar!/a.txt") };
    // Letters follow the order of urls. For example, DIRECTORY_PATH "FFTFF" accepts only the
    // missing directory written with a trailing '/', and "unknown" gives "TTTTT", accepting all
    // five URLs.
    String[][] expected = { { VCSProfile.URL_FILTER_ID_DEFAULT, "TFFTT" }, { "FILE_PATH", "TTFTT" },
                            { "FILE_PROTOCOL", "TTTFF" }, { "DIRECTORIES_ONLY", "FTTFF" },
                            { "DIRECTORY_PATH", "FFTFF" }, { "HTTP_PROTOCOL", "FFFTF" },
                            { "jar", "FFFFT" }, { "unknown", "TTTTT" } };
    for (String[] e : expected)
    {
      URLFilter filter = profile.getURLFilter(e[0]);
      StringBuilder accepted = new StringBuilder();
      for (URL url : urls)
      {
        accepted.append(filter.accept(url) ? 'T' : 'F');
      }
      // The filter id is the failure message, so a mismatch names the filter whose pattern
      // differed.
      assertEquals(e[1], accepted.toString(), e[0]);
    }
    assertTrue(log.size() == 1 && log.get(0).getLevel() == Level.SEVERE &&
               log.get(0).getMessage().contains("NO_SUCH_TYPE"));
  }
}

// Stand-in for the p7zip Android binding (com.hzy.libp7zip, not served by the registries reached here): only the
// members this app calls. The native 7z program is not here: its extract command (7z x ARCHIVE -oDIR [-pPASSWORD]) is
// done by junrar (com.github.junrar:junrar, served) for RAR archives and Apache Commons Compress
// (org.apache.commons:commons-compress, served) for 7z archives, answering with p7zip's exit codes.
package com.hzy.libp7zip;

import com.github.junrar.Junrar;
import com.github.junrar.exception.RarException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

public class P7ZipApi {

    /** p7zip exit code: no error. */
    public static final int EXIT_OK = 0;
    /** p7zip exit code: fatal error (an archive it cannot open or read, a wrong or missing password among them). */
    public static final int EXIT_FATAL_ERROR = 2;
    /** p7zip exit code: command line error. */
    public static final int EXIT_CMD_ERROR = 7;

    private static final byte[] RAR = {'R', 'a', 'r', '!', 0x1A, 0x07};
    private static final byte[] SEVEN_Z = {'7', 'z', (byte) 0xBC, (byte) 0xAF, 0x27, 0x1C};

    public static int executeCommand(String command) {
        List<String> args = words(command);
        if (args == null || args.size() < 3 || !"7z".equals(args.get(0)) || !"x".equals(args.get(1))) {
            return EXIT_CMD_ERROR;
        }
        String archive = null;
        String out = ".";
        String password = null;
        for (String arg : args.subList(2, args.size())) {
            if (arg.startsWith("-o")) {
                out = arg.substring(2);
            } else if (arg.startsWith("-p")) {
                // "-p" alone has p7zip ask on its console, which the binding has not: as no password
                password = arg.length() > 2 ? arg.substring(2) : null;
            } else if (!arg.startsWith("-")) {
                archive = arg;
            }
            // -aoa (overwrite all): extraction here always overwrites
        }
        if (archive == null) {
            return EXIT_CMD_ERROR;
        }
        try {
            File file = new File(archive);
            File dir = new File(out);
            byte[] head = new byte[6];
            try (InputStream in = new FileInputStream(file)) {
                if (in.read(head) != head.length) {
                    return EXIT_FATAL_ERROR;
                }
            }
            dir.mkdirs();
            if (Arrays.equals(head, RAR)) {
                Junrar.extract(file, dir, password);
            } else if (Arrays.equals(head, SEVEN_Z)) {
                extract7z(file, dir, password);
            } else {
                // p7zip: "Can not open the file as archive"
                return EXIT_FATAL_ERROR;
            }
            return EXIT_OK;
        } catch (IOException | RarException | RuntimeException e) {
            // a wrong or missing password ends here too: junrar's and Commons Compress's errors for it, as p7zip's
            // "Wrong password?"
            return EXIT_FATAL_ERROR;
        }
    }

    private static void extract7z(File file, File dir, String password) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        try (SevenZFile archive = password == null ? new SevenZFile(file) : new SevenZFile(file, password.toCharArray())) {
            for (SevenZArchiveEntry entry = archive.getNextEntry(); entry != null; entry = archive.getNextEntry()) {
                File target = new File(dir, entry.getName());
                if (!target.getCanonicalPath().startsWith(base)) {
                    throw new IOException("entry outside the output folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream o = Files.newOutputStream(target.toPath())) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = archive.read(buffer)) > 0; ) {
                        o.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    /** The command's words, as a shell splits them (single quotes, backslash escapes); null when a quote is open. */
    private static List<String> words(String command) {
        List<String> words = new ArrayList<>();
        StringBuilder word = null;
        for (int i = 0; i < command.length(); i++) {
            char c = command.charAt(i);
            if (c == '\'') {
                int end = command.indexOf('\'', i + 1);
                if (end < 0) {
                    return null;
                }
                word = (word == null ? new StringBuilder() : word).append(command, i + 1, end);
                i = end;
            } else if (c == '\\' && i + 1 < command.length()) {
                word = (word == null ? new StringBuilder() : word).append(command.charAt(++i));
            } else if (Character.isWhitespace(c)) {
                if (word != null) {
                    words.add(word.toString());
                    word = null;
                }
            } else {
                word = (word == null ? new StringBuilder() : word).append(c);
            }
        }
        if (word != null) {
            words.add(word.toString());
        }
        return words;
    }
}

// Stand-in for the p7zip Android binding (com.hzy.libp7zip, not served by the registries reached here): only the
// members this app calls. The native 7z program is not here: its extract command (7z x ARCHIVE -oDIR [-pPASSWORD]) is
// done by 7-Zip-JBinding (net.sf.sevenzipjbinding, served), the same 7-Zip 16.02 engine (RAR 4 and 5, 7z, ...), with
// the native library of its platform jar for this machine (Linux-amd64 or Linux-arm64), answering with p7zip's exit
// codes.
package com.hzy.libp7zip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.sf.sevenzipjbinding.ExtractOperationResult;
import net.sf.sevenzipjbinding.IInArchive;
import net.sf.sevenzipjbinding.SevenZip;
import net.sf.sevenzipjbinding.SevenZipException;
import net.sf.sevenzipjbinding.SevenZipNativeInitializationException;
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream;
import net.sf.sevenzipjbinding.simple.ISimpleInArchiveItem;

public class P7ZipApi {

    /** p7zip exit code: no error. */
    public static final int EXIT_OK = 0;
    /** p7zip exit code: fatal error (an archive it cannot open or read, a wrong or missing password among them). */
    public static final int EXIT_FATAL_ERROR = 2;
    /** p7zip exit code: command line error. */
    public static final int EXIT_CMD_ERROR = 7;

    /**
     * The native library from the platform jar of this machine's architecture, named: each platform jar's list of
     * platforms names its own only, and the first on the class path would be taken for every machine.
     */
    private static synchronized void init() throws SevenZipNativeInitializationException, IOException {
        if (!SevenZip.isInitializedSuccessfully()) {
            String arch = System.getProperty("os.arch");
            // a folder of its own for each loading: a class loader loads a native file no other one has
            Path dir = Files.createTempDirectory("sevenzipjbinding");
            SevenZip.initSevenZipFromPlatformJAR("Linux-" + ("aarch64".equals(arch) ? "arm64" : arch), dir.toFile());
            // the loaded library needs its file no more
            try (Stream<Path> files = Files.walk(dir)) {
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
    }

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
        File dir = new File(out);
        try (RandomAccessFile file = new RandomAccessFile(archive, "r")) {
            init();
            dir.mkdirs();
            // the password opens an archive whose names are encrypted too; "" stands for none, which opens no such one
            try (IInArchive in = SevenZip.openInArchive(null, new RandomAccessFileInStream(file), password == null ? "" : password)) {
                String base = dir.getCanonicalPath() + File.separator;
                for (ISimpleInArchiveItem item : in.getSimpleInterface().getArchiveItems()) {
                    File target = new File(dir, item.getPath());
                    if (!target.getCanonicalPath().startsWith(base)) {
                        throw new IOException("entry outside the output folder: " + item.getPath());
                    }
                    if (item.isFolder()) {
                        target.mkdirs();
                        continue;
                    }
                    target.getParentFile().mkdirs();
                    ExtractOperationResult result;
                    try (OutputStream o = new FileOutputStream(target)) {
                        result = item.extractSlow(data -> {
                            try {
                                o.write(data);
                            } catch (IOException e) {
                                throw new SevenZipException(e);
                            }
                            return data.length;
                        }, password == null ? "" : password);
                    }
                    if (result != ExtractOperationResult.OK) {
                        // p7zip: "Wrong password?", "CRC Failed", "Data Error", ...
                        return EXIT_FATAL_ERROR;
                    }
                }
            }
            return EXIT_OK;
        } catch (IOException | SevenZipNativeInitializationException | RuntimeException e) {
            // p7zip: "Can not open the file as archive", "Can not open encrypted archive. Wrong password?", ...
            return EXIT_FATAL_ERROR;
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

package fenvaria.standard.java2.updater;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class RevisionsCreator {
    /**
     * Makes the next revision of an application folder for the update server: every file of the
     * application, under its path relative to it, in the zip {@code <revisions folder>/<n>/update}.
     * Usage: RevisionsCreator <application folder> <revisions folder>
     */
    public static void main(String[] args) throws IOException {
        File application = new File(args[0]);
        File revisions = new File(args[1]);

        // The next revision follows the highest one already made.
        int number = 1;
        File[] made = revisions.listFiles();
        if (made != null) {
            for (File f : made) {
                if (f.getName().matches("\\d+")) {
                    number = Math.max(number, Integer.parseInt(f.getName()) + 1);
                }
            }
        }

        ArrayList<File> files = new RevisionsCreator().listAllFiles(application);
        File update = new File(revisions, number + File.separator + "update");
        update.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(update))) {
            for (File f : files) {
                String name = application.toPath().relativize(f.toPath()).toString();
                zip.putNextEntry(new ZipEntry(name.replace(File.separatorChar, '/')));
                Files.copy(f.toPath(), zip);
                zip.closeEntry();
            }
        }
        System.out.println("Revision " + number + ": " + files.size() + " files");
    }

    private ArrayList<File> listAllFiles(File source) {
        ArrayList<File> ret = new ArrayList<>();
        for (File f : source.listFiles()) {
            if (f.isDirectory()) {
               ret.addAll(listAllFiles(f));
            } else{
                ret.add(f);
            }
        }
        return ret;
    }
}

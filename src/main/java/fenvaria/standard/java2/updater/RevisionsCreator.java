package fenvaria.standard.java2.updater;

import java.io.File;
import java.util.ArrayList;

public class RevisionsCreator {
    public static void main(String[] args) {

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

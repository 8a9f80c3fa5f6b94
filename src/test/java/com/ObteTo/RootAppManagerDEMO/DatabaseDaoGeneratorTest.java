/*
 * Runs DatabaseDaoGenerator's main in a separate JVM that uses the test class path and the folder
 * work as its working directory. It then lists every file under the temporary root and expects
 * exactly a DAO master, a session, and an entity and DAO pair each for processes and services.
 */
package com.ObteTo.RootAppManagerDEMO;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DatabaseDaoGeneratorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void collect(File dir, String prefix, List<String> files) {
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) collect(file, prefix + file.getName() + "/", files);
            else files.add(prefix + file.getName());
        }
    }

    @Test
    public void writesBothEntitiesAndTheirDaosUnderTheRelativeFolder() throws Exception {
        File work = folder.newFolder("work");
        // The output root is created before the run, and the expected files end up beside work
        // rather than inside it.
        folder.newFolder("RootAppManagerPRO", "app", "src", "main", "java");

        Process generator = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), DatabaseDaoGenerator.class.getName())
                .directory(work).inheritIO().start();
        // Exit code 0 means main returned without an uncaught exception; inheritIO sends the
        // generator's output to the test log.
        assertEquals(0, generator.waitFor());

        List<String> written = new ArrayList<>();
        collect(folder.getRoot(), "", written);
        // listFiles gives no fixed order, so the paths are sorted before they are compared.
        Collections.sort(written);
        String dir = "RootAppManagerPRO/app/src/main/java/com/ObteTo/RootAppManagerPRO/database/";
        assertEquals(Arrays.asList(dir + "DaoMaster.java", dir + "DaoSession.java", dir + "DbProcess.java",
                dir + "DbProcessDao.java", dir + "DbService.java", dir + "DbServiceDao.java"), written);
    }
}

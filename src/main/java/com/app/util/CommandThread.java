/*
 * Runs one external command on its own thread and records the outcome in two volatile flags that
 * other threads can poll. run starts the process, closes its input, passes stdout and stderr to
 * daemon reader threads that discard them, and then waits for the exit code. succeeded is written
 * before finished, so a caller that sees finished as true then reads the final succeeded value.
 */
package com.app.util;

import java.io.IOException;
import java.io.InputStream;

class CommandThread extends Thread {

    private String command;
    /**
     * Set true once run ends on any path, including an IOException or an interruption, so it marks
     * completion rather than success.
     */
    private volatile boolean finished;
    private volatile boolean succeeded;

    /**
     * Checks if is finished.
     *
     * @return true, if is finished
     */
    public boolean isFinished() {

        return finished;
    }

    /**
     * Checks if is succeeded.
     *
     * @return true, if is succeeded
     */
    public boolean isSucceeded() {

        return succeeded;
    }

    /**
     * Instantiates a new command thread.
     *
     * @param commandLine the command line
     */
    public CommandThread(String commandLine) {

        command = commandLine;
    }

    /**
     * Run.
     */
    @Override
    public void run() {

        try {

            Runtime runTime = Runtime.getRuntime();

            Process process;

            try {
                // Runtime.exec(String) splits the command on whitespace, so an argument that
                // contains spaces cannot be passed as a single argument here.
                process = runTime.exec(command);
                process.getOutputStream().close();
                // Both output streams are drained at the same time because a child that fills a
                // pipe nobody reads blocks, and then waitFor never returns.
                drain(process.getInputStream());
                drain(process.getErrorStream());

                int exitValue = process.waitFor();
                succeeded = exitValue == 0;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (InterruptedException ie) {
            // do nothing
        }

        finished = true;
    }

    private static void drain(final InputStream in) {

        Thread reader = new Thread() {
            @Override
            public void run() {
                byte[] buffer = new byte[4096];
                try {
                    while (in.read(buffer) != -1) {
                        // discard
                    }
                } catch (IOException e) {
                    // stream ended
                } finally {
                    try {
                        in.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
        };
        reader.setDaemon(true);
        reader.start();
    }
}

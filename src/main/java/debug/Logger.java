package debug;

import logging.Logger2;

public class Logger {
    public static void log(String message) {
        Logger2.log(message);
    }
}

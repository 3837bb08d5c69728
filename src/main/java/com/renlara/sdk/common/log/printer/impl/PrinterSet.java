package com.renlara.sdk.common.log.printer.impl;

import com.renlara.sdk.common.log.printer.LogItem;
import com.renlara.sdk.common.log.printer.Printer;

import java.util.List;

/**
 * Hands each item to every printer of the list, read live, so printers added later also print.
 */
public class PrinterSet implements Printer {

    private final List<Printer> mPrinters;

    public PrinterSet(List<Printer> printers) {
        // The list is kept, not copied; adding while an item is printed can throw
        // ConcurrentModificationException with ordinary lists.
        this.mPrinters = printers;
    }

    @Override
    public void println(LogItem logItem) {
        for (Printer printer : mPrinters) {
            printer.println(logItem);
        }
    }
}

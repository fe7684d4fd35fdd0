package com.dorlabex.documentscanner.app.util;

/**
 * One saved scan: its folder (and PDF) name, the PDF and the first-page image.
 */
public class PdfItem {
    private final String name;
    private final String pdfPath;
    private final String imagePath;

    public PdfItem(String name, String pdfPath, String imagePath) {
        this.name = name;
        this.pdfPath = pdfPath;
        this.imagePath = imagePath;
    }

    public String getFolderName() {
        return name;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public String getImagePath() {
        return imagePath;
    }
}

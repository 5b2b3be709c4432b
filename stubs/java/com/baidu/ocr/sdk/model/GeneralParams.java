// Stand-in for the Baidu OCR Android SDK (com.baidu.ocr.sdk), a downloaded jar that no registry
// serves: the options and image of a general recognition request (sent by HttpUtil.post).
package com.baidu.ocr.sdk.model;

import java.io.File;

public class GeneralParams {

    private boolean detectDirection;
    private boolean vertexesLocation;
    private String recognizeGranularity;
    private File imageFile;

    public void setDetectDirection(boolean detectDirection) {
        this.detectDirection = detectDirection;
    }

    public void setVertexesLocation(boolean vertexesLocation) {
        this.vertexesLocation = vertexesLocation;
    }

    public void setRecognizeGranularity(String recognizeGranularity) {
        this.recognizeGranularity = recognizeGranularity;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public boolean isDetectDirection() {
        return detectDirection;
    }

    public boolean isVertexesLocation() {
        return vertexesLocation;
    }

    public String getRecognizeGranularity() {
        return recognizeGranularity;
    }

    public File getImageFile() {
        return imageFile;
    }
}

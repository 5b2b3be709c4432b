// Stand-in for the Baidu OCR Android SDK (com.baidu.ocr.sdk), a downloaded jar that no registry
// serves: the parser handed to HttpUtil.post, which reaches no server and so parses no reply.
package com.baidu.ocr.sdk.utils;

public class GeneralResultParser {
}

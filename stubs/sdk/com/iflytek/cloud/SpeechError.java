// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): why a synthesis failed (this stand-in
// never fails, so onCompleted always gets null).
package com.iflytek.cloud;

public class SpeechError extends Exception {
}

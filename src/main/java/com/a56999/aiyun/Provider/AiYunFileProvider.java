/*
 * Subclasses FileProvider unchanged, giving the app its own provider class.
 */
package com.a56999.aiyun.Provider;

import android.support.v4.content.FileProvider;

public class AiYunFileProvider extends FileProvider {
}

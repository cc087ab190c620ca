/*
 * Empty subclass of the support-library FileProvider that adds no behavior of its own.
 */
package com.ixtalor.qingkcloud;

import android.support.v4.content.FileProvider;

public class AppUpdateFileProvider extends FileProvider {

}

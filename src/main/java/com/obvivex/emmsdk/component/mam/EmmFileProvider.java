/*
 * Inherits all file-sharing behavior from FileProvider and adds nothing.
 */
package com.obvivex.emmsdk.component.mam;

import androidx.core.content.FileProvider;

public class EmmFileProvider extends FileProvider {
}

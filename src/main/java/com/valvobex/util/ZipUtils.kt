/*
 * Writes a single file, or each child of a directory, into a zip archive at dest. zip opens the
 * archive stream, and zipFileOrDirectory walks subdirectories recursively, giving each file an
 * entry named by its path below src. Any IOException is printed and makes zip return false.
 */
package com.valvobex.util

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

fun zip(src: String, dest: String): Boolean {
    return try {
        val out = ZipOutputStream(FileOutputStream(File(dest)))
        val f = File(src)
        var status = false
        out.use {
            if (f.isFile) {
                zipFileOrDirectory(out, f, "")
            } else {
                (f.listFiles() ?: throw IOException("Cannot list $src")).forEach {
                    zipFileOrDirectory(out, it, "")
                }
            }
            // This is reached only when every entry was written without an exception; use then
            // closes the stream, and a failure on close is also caught below.
            status = true
        }
        return status
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}

fun zipFileOrDirectory(out: ZipOutputStream, fileOrDirectory: File, curPath: String) {
    try {
        if (fileOrDirectory.isDirectory) {
            (fileOrDirectory.listFiles() ?: throw IOException("Cannot list ${fileOrDirectory.path}")).forEach {
                // For example, src/sub/a.txt becomes entry sub/a.txt. Directories get no entry of
                // their own, so empty ones are not stored.
                zipFileOrDirectory(out, it, "$curPath${fileOrDirectory.name}/")
            }
        } else {
            val buffer = ByteArray(4096)
            val origin = FileInputStream(fileOrDirectory)
            origin.use {
                out.putNextEntry(ZipEntry(curPath + fileOrDirectory.name))
                // The file is copied in 4096-byte chunks until read returns -1, which marks end of
                // file.
                var count = it.read(buffer)
                while (count != -1) {
                    out.write(buffer, 0, count)
                    count = it.read(buffer)
                }
                out.closeEntry()
            }
        }
    } catch (e: IOException) {
        // An IOException is printed and passed on, so zip returns false instead of an archive
        // missing the file.
        e.printStackTrace()
        throw e
    }
}

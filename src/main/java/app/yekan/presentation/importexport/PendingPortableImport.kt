/*
 * Holds a prepared import's file, an Int per section in insertion order, and the source account
 * name.
 */
package app.yekan.presentation.importexport

import java.io.File
import java.util.LinkedHashMap

data class PendingPortableImport(
  val file: File,
  val sections: LinkedHashMap<PortableDataSection, Int>,
  val sourceAccountName: String?,
)

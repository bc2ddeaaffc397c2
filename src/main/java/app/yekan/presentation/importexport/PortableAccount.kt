/*
 * Pairs an account name with its account type string.
 */
package app.yekan.presentation.importexport

data class PortableAccount(
  val name: String,
  val accountType: String,
)

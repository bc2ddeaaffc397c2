/*
 * Five connection kinds a value can name, from NONE to OTHER.
 */
package app.yekan.utils

enum class NetworkType { NONE, WIFI, CELLULAR, ETHERNET, OTHER }

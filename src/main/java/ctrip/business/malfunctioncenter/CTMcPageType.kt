/*
 * Defines five page-type constants: Unknown, Native, RN, Flutter and H5.
 */
package ctrip.business.malfunctioncenter

enum class CTMcPageType {
    Unknown,
    Native,
    RN,
    Flutter,
    H5
}

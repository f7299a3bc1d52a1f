/*
 * Declares an empty final class with no fields or methods.
 */
package com.example.dikdok;

public final class DikdokApp_ComponentTreeDeps {
}

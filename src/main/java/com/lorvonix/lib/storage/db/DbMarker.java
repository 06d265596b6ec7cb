/*
 * Empty package-private class with no fields or methods.
 */
package com.lorvonix.lib.storage.db;

class DbMarker {

}

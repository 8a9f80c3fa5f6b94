/*
 * An empty public class with no fields, methods or behaviour.
 */
package com.ObteTo.RootAppManagerDEMO.adapters;

public class AdapterDb {
}

/*
 * Source of long identifiers; each implementation decides how a value is produced.
 */
package com.we.core.db.idgen;

public interface IIdGen {
	long getId();
}

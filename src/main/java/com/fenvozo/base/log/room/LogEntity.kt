/*
 * Describes one row of the sdk_log_table Room table: an optional file path or text content and a
 * timestamp. Room assigns the id on insert, and equality uses only that id, so any two entities
 * that have not been inserted (id 0) compare equal.
 */
package com.fenvozo.base.log.room

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sdk_log_table")
data class LogEntity(
  val filePath: String? = null,
  val content: String? = null,
  val timestamp: Long,
) {
  /**
   * Declared in the body rather than the constructor, so copy() does not carry the id over.
   */
  @PrimaryKey(autoGenerate = true)
  var id: Long = 0

  companion object {
    fun create(filePath: String? = null, content: String? = null, timestamp: Long): LogEntity {
      return LogEntity(filePath = filePath, content = content, timestamp = timestamp)
    }
  }

  // Equality and hashing are based on the database `id` only.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LogEntity) return false
    return id == other.id
  }

  override fun hashCode(): Int = id.hashCode()

  override fun toString(): String = "LogEntity(filePath=$filePath, content=$content, timestamp=$timestamp)"
}

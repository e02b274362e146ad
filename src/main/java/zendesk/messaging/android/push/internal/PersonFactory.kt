/*
 * Builds notification Person objects from an author's ID, name and avatar URL, loading the avatar
 * through BitmapImageLoader with a circle crop. Built people are cached in a map keyed by the hash
 * of all three values, so a repeated call skips the image load.
 */
package zendesk.messaging.android.push.internal

import androidx.core.app.Person
import androidx.core.graphics.drawable.IconCompat
import coil3.transform.CircleCropTransformation
import java.util.Objects

internal class PersonFactory(
  private val bitmapImageLoader: BitmapImageLoader
) {
  private val people: MutableMap<Int, Person> = mutableMapOf()

  suspend fun createPerson(authorId: String?, authorName: String?, avatarUrl: String?): Person {
    val hashCode = Objects.hash(authorId, authorName, avatarUrl)
    return if (people.containsKey(hashCode)) {
      people[hashCode]!!
    } else {
      val personBuilder = Person.Builder().setName(authorName)
      // When there is no avatar URL or the load fails, the Person is built without an icon.
      bitmapImageLoader.loadBitmapImage(avatarUrl, CircleCropTransformation())?.let {
        personBuilder.setIcon(IconCompat.createWithBitmap(it))
      }
      val person = personBuilder.build()
      people[hashCode] = person
      person
    }
  }
}

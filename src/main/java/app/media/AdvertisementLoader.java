/*
 * Jackson type token so a JSON array deserializes into List<Advertisement>.
 */
package app.media;

import com.allaza.selsarex.data.models.Advertisement;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public class AdvertisementLoader extends TypeReference<List<Advertisement>> {
}

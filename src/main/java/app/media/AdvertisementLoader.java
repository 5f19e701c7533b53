package app.media;

import com.allaza.selsarex.data.models.Advertisement;

import java.util.List;

/**
 * Fixes the type parameter to a list of advertisements and adds no members.
 */
public class AdvertisementLoader extends f.m.a.b.w.b<List<Advertisement>> {
}

/*
 * Copies the fields of a CustomerDoc that get sent and flattens its tag set into one string. For
 * tags a and b it builds " a, b, " in the set's iteration order, and an empty set gives a single
 * space.
 */
package br.com.pelnotra.domain.models;

import br.com.jalvanex.commons.gson.JsonRootName;

import com.google.gson.annotations.SerializedName;

@JsonRootName("customer_doc")
public class CustomerDocSend {
    public String name;

    public String content;

    public String description;

    public String tagList;

    public String file;

    @SerializedName("file_file_name")
    public String fileName;

    @SerializedName("file_file_ext")
    public String fileExt;


    public CustomerDocSend(CustomerDoc cDoc) {
        content = cDoc.content;
        description = cDoc.description;
        file = cDoc.file;
        fileExt = cDoc.fileExt;
        fileName = cDoc.fileName;
        name = cDoc.name;
        String tags = " ";
        for (String tag: cDoc.tagList) {
            tags += tag + ", ";
        }
        this.tagList = tags;
    }
}

/*
 * Serializable entry built either as one indexed MediaModel or as a folder; each constructor
 * leaves the other form's fields at their defaults.
 */
package com.b01t.autophotocompress.datalayers.model

import java.io.Serializable
import java.util.Vector

class AllImageModel :Serializable{
    var mediaModel: MediaModel? = null
    var folderName: String? = null
        /**
         * Read-only outside the class; only the folder constructor assigns it.
         */
        private set
    var folderPath: String = ""
    var vectorFolderImages= Vector<MediaModel>()
    var isSelected=false
    var index=0


    constructor(index: Int, mediaModel: MediaModel) {
        this.index = index
        this.mediaModel = mediaModel
    }

    constructor(folderName: String?, folderPath: String) {
        this.folderName= folderName
        this.folderPath= folderPath
    }

}

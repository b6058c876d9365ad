/*
 * Tells Koin how to build the annotation use cases, most of which pair the local AnnotationGateway
 * with a CitationApi made from the shared Retrofit. Use cases also build on each other:
 * MergeAnnotations takes DeleteAnnotation and UpdateAnnotation, and GetTextBookAnnotations takes
 * GetAnnotationList. Retrofit, Context and ContentResolver are fetched with get but not declared
 * here, so they must come from another loaded module.
 */
package ru.torbevik.annotation

import android.content.ContentResolver
import android.content.Context
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.torbevik.annotation.domain.interactor.DeleteAnnotation
import ru.torbevik.annotation.domain.interactor.GetAnnotation
import ru.torbevik.annotation.domain.interactor.GetAnnotationList
import ru.torbevik.annotation.domain.interactor.GetRemoteAnnotationList
import ru.torbevik.annotation.domain.interactor.SaveAnnotation
import ru.torbevik.annotation.domain.interactor.SyncAnnotations
import ru.torbevik.annotation.domain.interactor.UpdateAnnotation
import ru.torbevik.annotation.local.AnnotationGateway
import ru.torbevik.partner.api.CitationApi

// Dependency bindings for book annotations; only the local gateway is a singleton.
val readerModule = module {
    factory {
        // Each injection creates a new CitationApi instance, so use cases built in one resolution
        // may each hold a separate one.
        get<Retrofit>().create<CitationApi>(CitationApi::class.java)
    }

    single<AnnotationGateway> {
        // Bound under the interface type, so every get<AnnotationGateway>() returns this same data
        // source.
        UserCitationDataSource(get<Context>())
    }

    factory {
        GetRemoteAnnotationList(get<CitationApi>())
    }

    factory {
        SyncAnnotations(
            getRemoteAnnotationList = get<GetRemoteAnnotationList>(),
            localAnnotationGateway = get<AnnotationGateway>(),
            remoteAnnotationGateway = get<CitationApi>())
    }

    factory {
        SaveAnnotation(
            localAnnotationGateway = get<AnnotationGateway>(),
            remoteAnnotationGateway = get<CitationApi>())
    }

    factory {
        UpdateAnnotation(
            localAnnotationGateway = get<AnnotationGateway>(),
            remoteAnnotationGateway = get<CitationApi>())
    }

    factory {
        DeleteAnnotation(
            localAnnotationGateway = get<AnnotationGateway>(),
            remoteAnnotationGateway = get<CitationApi>())
    }

    factory {
        // Resolves DeleteAnnotation and UpdateAnnotation through the factories above, so it gets
        // its own fresh copies of both.
        MergeAnnotations(
            deleteAnnotation = get<DeleteAnnotation>(),
            updateAnnotation = get<UpdateAnnotation>())
    }

    factory {
        GetAnnotationList(localAnnotationGateway = get<AnnotationGateway>())
    }

    factory {
        GetAnnotation(localAnnotationGateway = get<AnnotationGateway>())
    }

    factory {
        WatchAnnotationsChanged(contentResolver = get<ContentResolver>())
    }

    factory {
        GetTextBookAnnotations(get<GetAnnotationList>())
    }
}

// Stand-in for the two web APIs the app calls, api.alquran.cloud and api.aladhan.com, which can't
// be reached here. It answers the app's requests on 127.0.0.1, over HTTPS on port 443 only,
// computing each answer from the request's path: Quran text and translations from quran-json,
// juz, manzil, ruku and sajda from quran-meta, the Hijri date from Intl's Umm al-Qura calendar.
import fs from "node:fs";
import https from "node:https";
import { createRequire } from "node:module";
import { findManzilByAyahId, getAyahMeta, getRukuMeta, SajdaList } from "quran-meta/hafs";

const require = createRequire(import.meta.url);
const surahs = require("quran-json/dist/quran_en.json");
const languages = ["bn", "en", "es", "fr", "id", "ru", "sv", "tr", "ur", "zh"];

// ayahs[n - 1] is ayah n of 6236: its surah and Arabic text
const ayahs = surahs.flatMap((surah) => surah.verses.map((verse) => ({ surah, text: verse.text })));

// Editions are "<language>.<name>": Arabic ones give the Arabic text, others their language's
// translation; undefined for a language the data lacks.
const translations = {};
function texts(edition) {
    const language = edition.split(".")[0];
    if (language === "ar") return ayahs.map((ayah) => ayah.text);
    if (!languages.includes(language)) return undefined;
    translations[language] ??= require(`quran-json/dist/quran_${language}.json`)
        .flatMap((surah) => surah.verses.map((verse) => verse.translation));
    return translations[language];
}

function surahInfo(surah) {
    return {
        number: surah.id,
        name: surah.name,
        englishName: surah.transliteration,
        englishNameTranslation: surah.translation,
        numberOfAyahs: surah.total_verses,
        revelationType: surah.type === "meccan" ? "Meccan" : "Medinan",
    };
}

function ayah(number, edition, textList) {
    const meta = getAyahMeta(number);
    const sajda = SajdaList.indexOf(number);
    return {
        number,
        audio: `https://api.alquran.cloud/audio/${edition}/${number}.mp3`,
        text: textList[number - 1],
        numberInSurah: meta.ayah,
        juz: meta.juz,
        manzil: findManzilByAyahId(number),
        ruku: meta.ruku,
        sajda: sajda < 0 ? false : { id: sajda + 1, recommended: true, obligatory: false },
    };
}

function ayahRange(first, last, edition, textList) {
    const list = [];
    for (let n = first; n <= last; n++) list.push(ayah(n, edition, textList));
    return list;
}

function hijri(date) {
    const [, day, month, year] = date.match(/^(\d\d)-(\d\d)-(\d{4})$/) ?? [];
    const time = new Date(Date.UTC(year, month - 1, day));
    if (!day || time.getUTCDate() !== +day || time.getUTCMonth() !== month - 1) return undefined;
    const parts = {};
    new Intl.DateTimeFormat("en-u-ca-islamic-umalqura", { day: "numeric", month: "long", year: "numeric", timeZone: "UTC" })
        .formatToParts(time).forEach((part) => (parts[part.type] = part.value));
    return { hijri: { day: parts.day, month: { en: parts.month }, year: parts.year } };
}

function answer(path) {
    const [, what, number, edition = "ar.default"] = path.match(/^\/v1\/(surah|ruku|ayah)\/(\d+)(?:\/([\w-]+\.[\w-]+))?$/) ?? [];
    const n = Number(number);
    const textList = what && texts(edition);
    if (path === "/v1/surah") return surahs.map(surahInfo);
    if (path === "/v1/edition/format/text") {
        return languages.map((language) => ({
            identifier: `${language}.quran-json`,
            language,
            name: new Intl.DisplayNames([language], { type: "language" }).of(language),
            englishName: new Intl.DisplayNames(["en"], { type: "language" }).of(language),
            format: "text",
            type: "translation",
        }));
    }
    if (path.startsWith("/v1/gToH/")) return hijri(path.slice("/v1/gToH/".length));
    if (!textList) return undefined;
    if (what === "surah" && n >= 1 && n <= 114) {
        const first = ayahs.findIndex((a) => a.surah.id === n) + 1;
        return { ...surahInfo(surahs[n - 1]), ayahs: ayahRange(first, first + surahs[n - 1].total_verses - 1, edition, textList) };
    }
    if (what === "ruku" && n >= 1 && n <= 556) {
        const ruku = getRukuMeta(n);
        return { number: n, ayahs: ayahRange(ruku.firstAyahId, ruku.lastAyahId, edition, textList) };
    }
    if (what === "ayah" && n >= 1 && n <= ayahs.length) {
        return { ...ayah(n, edition, textList), surah: surahInfo(ayahs[n - 1].surah) };
    }
    return undefined;
}

function handle(request, response) {
    const data = answer(new URL(request.url, "http://localhost").pathname);
    const body = data === undefined ? { code: 404, status: "Not Found", data: "Not found." } : { code: 200, status: "OK", data };
    response.writeHead(body.code, { "Content-Type": "application/json" });
    response.end(JSON.stringify(body));
}

const here = new URL(".", import.meta.url);
https.createServer({ key: fs.readFileSync(new URL("key.pem", here)), cert: fs.readFileSync(new URL("cert.pem", here)) }, handle)
    .listen(443, "127.0.0.1");

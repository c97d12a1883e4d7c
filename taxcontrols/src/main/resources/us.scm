; Custom taxes of the sample table us.dat. Taxes.LoadSchemeTaxes wraps this file in (taxes ...)
; and scheme.interpret adds each entry of the list to the loaded table.
(list
 ("Miami Beach Custom"                                   ; name
  "(* (earnings) 0.005)"                                 ; Scheme formula
  ((title "Miami Beach Custom") (Note "Half a percent of annual earnings"))
  "1/1/2026" "L"                                         ; published, type
  #t #f #t                                               ; withheld, rounding required, optional
  "33139" "1/1/2026" #f                                  ; zip, effective date, nonresident
  "#f" "#t" "" ""                                        ; home rule, work rule, before, after
  (container _ + (container _ + (employeefield + *earnings*)) (amount _ * 0.005))))
